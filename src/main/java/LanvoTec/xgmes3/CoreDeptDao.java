/*
 * Loads all departments with their parent's name as Core_App_DepartMent objects. QueryDept runs
 * one SQL query through the system DAO, converts each row map in order, and puts the converted
 * list into the same return object.
 */
package LanvoTec.xgmes3;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.xgmes3.model.Core_App_DepartMent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.map.ListOrderedMap;

public class CoreDeptDao extends CoreIComponent {
	// 查询部门
	public CoreReturnObject QueryDept(){
		CoreReturnObject cro=new CoreReturnObject();
		// The correlated subquery finds the row whose departid equals this row's pid, so pname is
		// null for a department with no matching parent.
		String sql="select a.departid,a.departname,a.pid,a.remark,a.isroot,a.idx,(select b.departname from core_app_department b where b.departid=a.pid )pname from core_app_department a";
		cro=getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
		List<ListOrderedMap> result=(ArrayList<ListOrderedMap>)cro.getResult();
		List<Core_App_DepartMent> resultSet=new ArrayList();
		for(int i=0;i<result.size();i++){
			Core_App_DepartMent dept=new Core_App_DepartMent();
			ListOrderedMap record=result.get(i);
			dept=(Core_App_DepartMent)(CoreCovertData.ListConvertModle(record, dept));
			resultSet.add(dept);
		}
		cro.setResult(resultSet);
		return cro;
	}
	
	public static void main(String[] args){
		CoreDeptDao dao=new CoreDeptDao();
		dao.QueryDept();
	}

}
