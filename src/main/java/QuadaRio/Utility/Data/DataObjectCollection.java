/*
 * A public list of DataObject name/value pairs, with a linear lookup by name.
 */
package QuadaRio.Utility.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class DataObjectCollection implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public List<DataObject> dbs = new ArrayList<DataObject>();
	    
	public DataObject GetDataObject(String name){
		if(dbs == null) return null;
		Iterator<DataObject> it = dbs.iterator();		
		while(it.hasNext()){
			DataObject item= it.next();            	
			// Objects.equals lets a null name match an item whose Name is null. The first match
			// wins, so later duplicates are never returned, and null means no match or no list.
			if(Objects.equals(item.Name, name))
			{
				return item;
			}
		}
		return null;   	
	}
}
