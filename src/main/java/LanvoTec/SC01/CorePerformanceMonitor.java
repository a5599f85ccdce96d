/*
 * Builds one monitoring snapshot from the store returned by StoreFactory.getStore.
 */
package LanvoTec.SC01;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * 性能监控：在线用户数、组件调用统计和SQL执行统计
 */
public class CorePerformanceMonitor {

	/**
	 * @return 第一行为计数(USERCOUNT, COMCOUNT, SQLCOUNT)，其后为各组件和各SQL的统计行
	 */
	public static List getMonitorInfo() {
		IStatStore store = StoreFactory.getStore();
		List list = new ArrayList();
		// ListOrderedMap keeps USERCOUNT, COMCOUNT and SQLCOUNT in insertion order, so clients
		// reading by position see them in that order.
		Map count = new ListOrderedMap();
		count.put("USERCOUNT", store.getCount());
		count.put("COMCOUNT", store.getComCount());
		count.put("SQLCOUNT", store.GetSqlCount());
		list.add(count);
		// Component rows come before SQL rows; the list size is one plus the sizes of both
		// collections.
		list.addAll(store.getComponents());
		list.addAll(store.getSqlInfo());
		return list;
	}
}
