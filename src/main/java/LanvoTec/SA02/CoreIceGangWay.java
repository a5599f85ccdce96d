/*
 * Server-side handler for the Ice service. RunIceGangway decodes the incoming bytes with Hessian
 * into a CoreParamObject and passes it to the CoreCommunicationService that the constructor
 * creates. It then Hessian-encodes the returned CoreReturnObject as the reply. Decoding and
 * encoding failures are logged, not thrown.
 */
package LanvoTec.SA02;

import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.Util.StringUtils;

import Ice.Current;

import SA02._CoreIceServiceDisp;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.log4j.Logger;

public class CoreIceGangWay extends _CoreIceServiceDisp
{
	private CoreICommunicationService communicationService = null;
	
	public static Logger log = Logger.getLogger(CoreIceGangWay.class);
	public CoreIceGangWay()
	{
		super();
		communicationService = new CoreCommunicationService();
	}
	
	public byte[] RunIceGangway(byte[] message, Current __current)
	{
		CoreParamObject cpo = DeserializeParam(message);
		CoreReturnObject cro = communicationService.runActivtity(cpo);
		return Serializationparm(cro);
	}

	private byte[] Serializationparm(CoreReturnObject core)
	{
		byte[] b = null;
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			HessianOutput oos = new HessianOutput(bos);  
			oos.writeObject(core);
			oos.close();
			b = bos.toByteArray();
			bos.close();
			oos.close();
		} catch (Exception e)
		{
			log.error("Hessian 不支持该类型" + e.getMessage());
		}
		// If encoding fails, b stays null and null is sent back as the reply.
		return b;
	}

	private CoreParamObject DeserializeParam(byte[] message)
	{
		// Created up front so that a failed decode returns an empty parameter object instead of
		// null.
		CoreParamObject ob = new CoreParamObject();
		try
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(message);
			HessianInput ois = new HessianInput(bis);
			// The serializer factory must be set before readObject, because it controls how the
			// objects are rebuilt.
			ois.setSerializerFactory(StringUtils._ParamFactory);
			ob = (CoreParamObject) ois.readObject();
			ois.close();
			bis.close();
		} catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return ob;
	}
	
}
