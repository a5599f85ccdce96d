/*
 * JAX-WS service contract with one operation echoing its text parameter.
 */
package org.mule.example.echo;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface Echo {

    public String echo(@WebParam(name = "text")String text);
 
}
