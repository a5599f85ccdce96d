/*
 * Computes paging positions over a list of totSize items, turning a current page number into an
 * inclusive start and end index. Several values are cached in fields only when their getters run:
 * getTotalPage refreshes totalPage, getStartPos and getEndPos refresh startPos and endPos, and
 * init copies the four page flags. So callers set totSize, pageSize and currentPage, then call
 * those getters before init or goable, which read the cached fields. goable throws CoreException
 * rather than returning false when a check fails.
 */
package LanvoTec.SD03;

import LanvoTec.SA01.CoreException;

public class CoreFilePageBean {
	
	//设置属性 
	private int allRow; //总记录数 
	private int totalPage; //总页数 
	private int currentPage; //当前页数 
	private int pageSize; //每页显示多少条 
	private int totSize; 
	private String path; 
	private int startPos; 
	private int endPos; 
	private boolean isFirstPage;
	private boolean isLastPage;  
	private boolean hasPreviousPage;
	private boolean hasNextPage;
	
	public CoreFilePageBean(String path, int pageSize) { 
		this.path = path;
		this.pageSize = pageSize; 
	} 
	
	public CoreFilePageBean() { 
		
	} 
	
	/**
	 * Must run after totalPage and currentPage hold their final values, since the flags are copied
	 * once and not recomputed.
	 */
	public void init(){
		isFirstPage = isFirstPage();
		isLastPage = isLastPage();
		hasPreviousPage = isHasPreviousPage();
		hasNextPage = isHasNextPage();
	}
	
	/** 
	 * 是否为第一页 
	 * @return 
	 */ 
	public boolean isFirstPage() 
	{ 
		if(currentPage==1) 
		{ 
			return true; 
		}else 
		{
			return false; 
		} 
	} 
	
	/** 
	 * 是否为最后一页 
	 * @return 
	 */ 
	public boolean isLastPage() 
	{
		
		// Compares against the stored totalPage, which stays 0 until getTotalPage or setTotalPage
		// runs.
		if(currentPage == totalPage)
		{ 
			return true; 
		}
		else 
		{ 
			return false; 
		} 
	} 
	
	/** 
	 * 是否有前一页 
	 * @return 
	 */ 
	public boolean isHasPreviousPage() 
	{ 
		if(currentPage > 1) 
		{ 
			return true; 
		} 
		else 
		{ 
			return false; 
		} 
	} 
	
	/** 
	 * 是否有下一页 
	 * @return 
	 */ 
	public boolean isHasNextPage() 
	{ 
		if(currentPage < totalPage)
		{ 
			return true; 
		}else 
		{ 
			return false; 
		} 
	} 
	
	public int getAllRow() { 
		return allRow; 
	} 
	
	public void setAllRow(int allRow) { 
		this.allRow = allRow; 
	} 
	
	public int getTotalPage() { 
		// Overwrites totalPage on every call, and pageSize must not be zero. Example: totSize 25
		// with pageSize 10 gives 3, totSize 20 gives 2, and an empty list still has one page.
		totalPage = (totSize - 1)/pageSize + 1;
		return totalPage; 
	} 
	
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage; 
	} 
	
	public int getCurrentPage() { 
		currentPage = currentPage>=1?currentPage:1;//当前页最小为1
		return currentPage; 
	} 
	
	public void setCurrentPage(int currentPage) { 
		this.currentPage = currentPage; 
	} 
	
	public int getPageSize() { 
		return pageSize; 
	} 
	
	public void setPageSize(int pageSize) { 
		this.pageSize = pageSize; 
	}

	public int getTotSize() {
		return totSize;
	}

	public void setTotSize(int listSize) {
		this.totSize = listSize;
	}
	
	public int getStartPos() {
		// Example: page 3 with pageSize 10 starts at index 20; a currentPage of 0 would give -10,
		// raised to 0.
		startPos = (currentPage-1)*pageSize;
		startPos = startPos<0?0:startPos;//开始位置最小为0
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		endPos = currentPage*pageSize-1;
		// Example: page 3 with pageSize 10 gives 29, which is cut to 24 when totSize is 25.
		endPos = endPos>totSize-1?totSize-1:endPos;//结束位置最大为totSize-1
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}
	
	//当前位置和页面合法性校验
	public boolean goable(){
		boolean goable = true;
		// Reads the cached fields, so for page 3 of 25 items with pageSize 10 it checks 3 against
		// 3, 20 against 24 and 24 against 25, and passes.
		if(currentPage > totalPage || currentPage<1){
			goable = false;
			throw new CoreException("当前页大于最大页 或者当前页为 < 1");
		}else if(startPos<0 || startPos>endPos){
			goable = false;
			throw new CoreException("当前开始位置<0 或者当前开始位置超过结束位置");
		}else if(endPos<0 || endPos>totSize){
			goable = false;
			throw new CoreException("当前结束位置<0 或者当前位置超过最大长度");
		}
		return goable;
	}
}
