/*
 * Name/value pair; Name starts empty and Value null until assigned.
 */
package QuadaRio.Utility.Data;

import java.io.Serializable;

public class DataObject implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String Name = "";
	public Object Value = null;
}
