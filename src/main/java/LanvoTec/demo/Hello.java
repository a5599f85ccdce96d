/*
 * RPC-style SOAP service whose one operation returns "hello:" plus the name, so "world" gives
 * "hello:world" and null gives "hello:null".
 */
package LanvoTec.demo;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace="http://192.168.1.223:8099/HelloService/hello")
@SOAPBinding(style=SOAPBinding.Style.RPC)
public class Hello {
	@WebMethod
	public String sayHello(String name){
		return "hello:"+name ;
	}
}
