package LanvoTec.demo;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.xml.ws.Endpoint;

public class CxfServlet extends GenericServlet {
      @Override
      public void init(ServletConfig servletConfig)throws ServletException {
            super.init(servletConfig);
            System.out.println("准备启动WebService服务：http://192.168.1.223:8099/HelloService/hello");
            try{
                  Endpoint.publish("http://192.168.1.223:8088/HelloService/hello",new Hello());
            }catch(Exception e){
                  System.out.println(e.getMessage());
            }
           System.out.println("已成功启动WebService服务：http://192.168.1.223:8088/HelloService/hello");
      }

      @Override
      public void service(ServletRequest arg0, ServletResponse arg1)throws ServletException, IOException {
      }

}
