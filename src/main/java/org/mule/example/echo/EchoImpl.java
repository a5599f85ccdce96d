/*
 * Publishes Echo as testMuleService and prefixes the input with hello--, so hi becomes hello--hi.
 */
package org.mule.example.echo;

import javax.jws.WebService;

@WebService(serviceName = "testMuleService", endpointInterface = "org.mule.example.echo.Echo")
public class EchoImpl implements Echo {
 
    public String echo(String text) {
        return "hello--" + text;
    }
 
}
