/*
 * Web service contract: a greeting call, and a call naming a class, a method and string
 * parameters.
 */
package LanvoTec.SA03;

import javax.jws.WebService;

@WebService
public abstract interface CoreIWebServiceService
{
	public abstract String say(String paramString);

	public abstract String runCXF(String classname, String methodname,
			String[] params);
}
