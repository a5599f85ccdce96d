/*
 * Stand-in for the Mule ESB host, which no registry serves. It does only the host's part for the two components
 * written for it, LanvoTec.SA02.CoreMuleServer and the web service org.mule.example.echo.EchoImpl: it makes the
 * component and hands it a message payload through the public method that takes the payload's type, as Mule's
 * entry-point resolver does. Endpoints, transports and the rest of Mule are not here.
 */
package org.mule;

import java.lang.reflect.Method;

public class MuleHost {
	public static Object dispatch(String component, Object payload) throws Exception {
		Object instance = Class.forName(component).newInstance();
		for (Method m : instance.getClass().getMethods())
			if (m.getDeclaringClass() != Object.class && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(payload))
				return m.invoke(instance, payload);
		throw new NoSuchMethodException(component + " takes no " + payload.getClass().getName());
	}
}
