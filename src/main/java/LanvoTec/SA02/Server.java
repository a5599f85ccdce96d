/*
 * Ice application that registers a CoreIceGangWay under the identity "SimplePrinter", which
 * matches the client's proxy, and blocks until the communicator shuts down. Load runs it with
 * settings from "config.server".
 */
package LanvoTec.SA02;

import Ice.Application;
import Ice.ObjectAdapter;

class Server extends Application
{
	public int run(String[] args)
	{
		ObjectAdapter adapter = this.communicator().createObjectAdapter("SimplePrinter");
		adapter.add(new CoreIceGangWay(), this.communicator().stringToIdentity("SimplePrinter"));
		adapter.activate();
		this.communicator().waitForShutdown();
		return 0;
	}

	public void Load()
	{
		Server app = new Server();
		String[] args = { "SimplePrinter" };
		app.main("Server", args, "config.server");
	}
}
