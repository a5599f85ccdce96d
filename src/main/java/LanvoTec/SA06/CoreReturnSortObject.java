/*
 * Pairs a list of result rows with a string array of column ids; the list starts as an empty
 * ArrayList, while the array stays null until setColIdx is called.
 */
package LanvoTec.SA06;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoreReturnSortObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public CoreReturnSortObject() {
		super();
	}

	private List result = new ArrayList();

	public List getResult() {
		return result;
	}

	public void setResult(List result) {
		this.result = result;
	}

	private String colIdx[];

	/**
	 * @return the colIdx
	 */
	public String[] getColIdx() {
		return colIdx;
	}

	/**
	 * @param colIdx
	 *            the colIdx to set
	 */
	public void setColIdx(String[] colIdx) {
		this.colIdx = colIdx;
	}
}
