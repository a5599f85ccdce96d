package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.sql.CallableStatement;
import java.util.ArrayList;

/**
 * Takes weighbridge record fields as strings plus a list of photo file paths; the returned
 * CoreReturnObject is created here and nothing is set on it.
 */
public class ImageTest {
	// 磅码信息接口
	public CoreReturnObject InsertRealWeight(String P_WEIGHTNO, // 计量日志表ID
			String P_WGTLOTSNO, // 登记车辆表流水号
			String P_CARNO, // 车辆主表计量流水号
			String P_CARDNO, // 计量卡编号
			String P_TRUSTNO, // 委托申请单号
			String P_WEIGHT, // 重量
			String P_WEIGHTTYPE, // 过磅类型(1-初磅;2-复磅-皮重;3-复磅-毛重;4-净重)
			String P_BALANCETYPE, // 平衡类型(0-自动，1-手动)
			String P_SHIFT, // 地磅名称
			String P_TERM, // 客户端IP
			String P_OPERATOR, // 操作员
			String P_POINTNAME, // 过磅点名称
			String P_POINTID, // 过磅地点ID
			String P_ISTARE, // 毛重是否采用皮重(空-否,1-是)
			String P_DATASOURCE, // 数据来源
			String P_CHANGER, // 批量变更操作人员
			String P_CHANGTYPE, // 批量变更类型
			String P_REMARK, // 批量变更原因
			ArrayList<String> pathlist) // 照片文件路径列表

	{
		CoreReturnObject cro = new CoreReturnObject();
		CallableStatement csmt = null;

		String sSql = "call MCMS_CARWEIGHT_K.INSERTREALWEIGHT(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		return cro;
	}

}
