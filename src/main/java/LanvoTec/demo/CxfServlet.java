/*
 * Publishes a Hello SOAP endpoint at url when the servlet container initialises this servlet.
 * Requests sent to the servlet itself get no response body.
 */
package LanvoTec.demo;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.xml.ws.Endpoint;

public class CxfServlet extends GenericServlet {
      // the address of the hello service: system property hello.url, by default on this machine
      public static final String url = System.getProperty("hello.url", "http://localhost:8088/HelloService/hello");

      @Override
      public void init(ServletConfig servletConfig)throws ServletException {
            super.init(servletConfig);
            System.out.println("准备启动WebService服务："+url);
            try{
                  // A failure here is only printed, and init still completes normally.
                  Endpoint.publish(url,new Hello());
            }catch(Exception e){
                  System.out.println(e.getMessage());
            }
           // Printed even when publish failed, because it follows the catch unconditionally.
           System.out.println("已成功启动WebService服务："+url);
      }

      @Override
      public void service(ServletRequest arg0, ServletResponse arg1)throws ServletException, IOException {
      }

}
