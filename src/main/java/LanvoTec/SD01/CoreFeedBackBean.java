/*
 * Holds one feedback record as fourteen private fields, each with a plain getter and setter and no
 * checks, so any value, null included, is stored as given. CoreFeedBack reads these getters in a
 * fixed order to build the positional parameters of its insert and update statements.
 */
package LanvoTec.SD01;

import java.util.Date;

public class CoreFeedBackBean {
	/**
	 * Key value: it is the first insert parameter and the last update parameter in CoreFeedBack.
	 */
	private String FID;
	private String FSUBJECT;
	private String FNAME;
	/**
	 * FDATE, FUPDATE, FSDATE and FDEALDATE are the only Date fields; the rest, FSOLVETIME
	 * included, are Strings.
	 */
	private Date FDATE;
	private String FCONTENT;
	private String FSTATE;
	private String FDEALNAME;
	private Date FDEALDATE;
	/**
	 * Only updFeedBack sends this and FSOLVETIME; insFeedBack sends neither, so a new record gets
	 * neither value.
	 */
	private String FDEALNOTES;
	private Date FUPDATE;
	private Date FSDATE;
	private String FURGENCY;
	private String FSOLVETIME;
	private String FTYPE;
	
	
	public Date getFUPDATE() {
		return FUPDATE;
	}
	public void setFUPDATE(Date fupdate) {
		FUPDATE = fupdate;
	}
	public Date getFSDATE() {
		return FSDATE;
	}
	public void setFSDATE(Date fsdate) {
		FSDATE = fsdate;
	}
	public String getFURGENCY() {
		return FURGENCY;
	}
	public void setFURGENCY(String furgency) {
		FURGENCY = furgency;
	}
	public String getFSOLVETIME() {
		return FSOLVETIME;
	}
	public void setFSOLVETIME(String fsolvetime) {
		FSOLVETIME = fsolvetime;
	}
	public String getFTYPE() {
		return FTYPE;
	}
	public void setFTYPE(String ftype) {
		FTYPE = ftype;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fid) {
		FID = fid;
	}
	public String getFSUBJECT() {
		return FSUBJECT;
	}
	public void setFSUBJECT(String fsubject) {
		FSUBJECT = fsubject;
	}
	public String getFNAME() {
		return FNAME;
	}
	public void setFNAME(String fname) {
		FNAME = fname;
	}
	public Date getFDATE() {
		return FDATE;
	}
	public void setFDATE(Date fdate) {
		FDATE = fdate;
	}
	public String getFCONTENT() {
		return FCONTENT;
	}
	public void setFCONTENT(String fcontent) {
		FCONTENT = fcontent;
	}
	public String getFSTATE() {
		return FSTATE;
	}
	public void setFSTATE(String fstate) {
		FSTATE = fstate;
	}
	public String getFDEALNAME() {
		return FDEALNAME;
	}
	public void setFDEALNAME(String fdealname) {
		FDEALNAME = fdealname;
	}
	public Date getFDEALDATE() {
		return FDEALDATE;
	}
	public void setFDEALDATE(Date fdealdate) {
		FDEALDATE = fdealdate;
	}
	public String getFDEALNOTES() {
		return FDEALNOTES;
	}
	public void setFDEALNOTES(String fdealnotes) {
		FDEALNOTES = fdealnotes;
	}

}
