/*
 * Command-line client that runs a SQL query on a remote service. jdbcTest loads a Spring context
 * from client-beans.xml and takes its cxfClient bean as a CoreIWebServiceService. It asks runCXF
 * to invoke client.DBTest.doquery with the query, prints the returned string and exits.
 */
package client;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA03.CoreIWebServiceService;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public final class Client extends CoreIComponent
{

    private Client()
    {
    }

    public static void main(String args[]) throws Exception
    {
        Client c = new Client();
        c.jdbcTest();
    }

    public void jdbcTest()
    {

        String strResult = "";
        String classname = "client.DBTest";
        String methodname = "doquery";

        // runCXF takes the target method's arguments as a string array; the single element here
        // matches the one String parameter of doquery.
        String params[] = new String[1];
          params[0] = "SELECT * FROM BT_HOOK";

        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[]
        {
            "client-beans.xml"
        });

        CoreIWebServiceService client1 = (CoreIWebServiceService)context.getBean("cxfClient");
        strResult = client1.runCXF(classname, methodname, params);
        System.out.println(strResult);

        // Ends the JVM right away; the Spring context is never closed, so nothing after this runs.
        System.exit(0);

    }

    public void sayhello()
    {

        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[]
        {
            "client-beans.xml"
        });

        CoreIWebServiceService client1 = (CoreIWebServiceService)context.getBean("cxfClient");

        System.exit(0);

    }
}
