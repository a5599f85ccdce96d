-- The few seed rows a first login needs.

-- the roll plan telegram 888888 that client.Test (client.JMSTest) parses and sends
INSERT INTO CORE_APP_TELEGRAM VALUES ('TEL888888', '888888', '轧制计划', 1, 'L3');
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-01', 'TEL888888', 'plan_no', 1, '计划号', 20, 0);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-02', 'TEL888888', 'unit_code', 2, '机组', 8, 0);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-03', 'TEL888888', 'plan_maker', 3, '编制人', 12, 0);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-04', 'TEL888888', 'plan_type', 4, '计划类型', 4, 0);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-05', 'TEL888888', 'total_mat_num', 5, '材料数', 4, 1);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-06', 'TEL888888', 'total_mat_wt', 6, '总重量', 8, 1);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-07', 'TEL888888', 'total_roll_len', 7, '轧制长度', 8, 1);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-08', 'TEL888888', 'total_run_time', 8, '运行时间', 8, 1);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-09', 'TEL888888', 'total_fur_num', 9, '炉数', 8, 1);
INSERT INTO CORE_APP_TELEGRAMITEMS VALUES ('TEL888888-10', 'TEL888888', 'plan_fur_mode', 10, '炉模式', 4, 0);

-- rows for client.Client to print
INSERT INTO BT_HOOK (HOOKID, HOOKNAME) VALUES ('H1', 'hook one');
INSERT INTO BT_HOOK (HOOKID, HOOKNAME) VALUES ('H2', 'hook two');

-- workflow samples. The leave request of jBPM 3 (QingJia: the applicant's task is assigned by
-- CoreAssignment to the variable UserId, the decision CoreDecision takes Tr_Need to the approval of Plan when
-- dayCount > 4, else Tr_End1 to the end) and the leave request of jBPM 4 (leave: applicant #{staff}, manager, boss; 驳回 goes back to the applicant).
INSERT INTO PT4DEV_JBPMDATA (ID, NAME, CONTENT) VALUES ('1', 'QingJia', '<?xml version="1.0" encoding="UTF-8"?>
<process-definition xmlns="urn:jbpm.org:jpdl-3.2" name="QingJia">
	<start-state name="开始">
		<transition name="Tr_Start" to="申请"/>
	</start-state>
	<task-node name="申请">
		<task name="填写请假单">
			<assignment class="LanvoTec.SA07.CoreAssignment"/>
		</task>
		<transition name="Tr_Submit" to="判断天数"/>
	</task-node>
	<decision name="判断天数">
		<handler class="LanvoTec.SA07.CoreDecision"/>
		<transition name="Tr_Need" to="审批"/>
		<transition name="Tr_End1" to="结束"/>
	</decision>
	<task-node name="审批">
		<task name="审批请假单">
			<assignment actor-id="Plan"/>
		</task>
		<transition name="Tr_End2" to="结束"/>
	</task-node>
	<end-state name="结束"/>
</process-definition>');
INSERT INTO PT4DEV_BUSINESS (ID, CLASS_NAME) VALUES ('1', 'com.dorlarex.decision.CoreDecideHandle');
INSERT INTO PT4DEV_BUSINESS_METHOD (ID, PID, NAME) VALUES ('1', '1', 'test');
INSERT INTO PT4DEV_BUSINESS_METHOD (ID, PID, NAME) VALUES ('2', '1', 'wftest');
INSERT INTO PT4DEV_JBPM_BUSINESS (WFNAME, NODENAME, METHODID) VALUES ('QingJia', '判断天数', '1');
INSERT INTO PT4DEV_JBPM_BUSINESS (WFNAME, NODENAME, METHODID) VALUES ('QingJia', '申请', '2');
INSERT INTO CORE_APP_JBPM (ID, NAME, CONTENT, NOTES) VALUES ('1', 'leave', '<?xml version="1.0" encoding="UTF-8"?>
<process name="leave" xmlns="http://jbpm.org/4.4/jpdl">
	<start name="开始">
		<transition to="申请"/>
	</start>
	<task name="申请" assignee="#{staff}">
		<transition name="经理1" to="经理审批"/>
	</task>
	<task name="经理审批" assignee="经理">
		<transition name="批准" to="老板审批"/>
		<transition name="驳回" to="申请"/>
	</task>
	<task name="老板审批" assignee="老板">
		<transition name="批准" to="结束"/>
		<transition name="驳回" to="申请"/>
	</task>
	<end name="结束"/>
</process>', '请假流程');

-- a first login: user admin (password admin) with role 1 in department 001, three functions, one subsystem,
-- and a default security policy (the password change log reads its rows)
INSERT INTO CORE_APP_DEPARTMENT(DEPARTID, PID, DEPARTNAME, REMARK, ISROOT, IDX, DEPTTYPE) VALUES('001', NULL, '总部', NULL, '1', '1', 0);
INSERT INTO CORE_APP_SROLE(ID, NAME, DEPTID, REMARK, DATAFLAG) VALUES('1', '系统管理员', '001', NULL, '1');
INSERT INTO CORE_APP_USER(USERID, USERNAME, PASSWD, DEPTID, ROLEID, ISLOGIN) VALUES('admin', '管理员', 'admin', '001', '1', '0');
INSERT INTO CORE_APP_USER_ROLE(USER_ID, ROLE_ID) VALUES('admin', '1');
INSERT INTO CORE_APP_ROLEDATA(ID, ROLEID, DEPTID) VALUES('1', '1', '001');
INSERT INTO CORE_APP_SERVER(ID, CAPTION, IDX) VALUES('1', '系统平台', 1);
INSERT INTO CORE_APP_FUNCTION(ID, KEY, CAPTION, LVL, PARENT_ID, TYPE, SYSID, IDX) VALUES('01', 'system', '系统管理', 1, NULL, 'MENU', '1', 1);
INSERT INTO CORE_APP_FUNCTION(ID, KEY, CAPTION, LVL, PARENT_ID, TYPE, SYSID, IDX) VALUES('0101', 'user', '用户管理', 2, '01', 'WINDOW', '1', 2);
INSERT INTO CORE_APP_FUNCTION(ID, KEY, CAPTION, LVL, PARENT_ID, TYPE, SYSID, IDX) VALUES('0102', 'department', '部门管理', 2, '01', 'WINDOW', '1', 3);
INSERT INTO CORE_APP_ROLERELATE(ID, ROLEID, FUNID, PARENTID, CYCID) VALUES('1', '1', '01', NULL, '1');
INSERT INTO CORE_APP_ROLERELATE(ID, ROLEID, FUNID, PARENTID, CYCID) VALUES('2', '1', '0101', NULL, '1');
INSERT INTO CORE_APP_ROLERELATE(ID, ROLEID, FUNID, PARENTID, CYCID) VALUES('3', '1', '0102', NULL, '1');
INSERT INTO CORE_APP_CSYS(ID, NAME, TYPE, ADDRESS, MEMO, ISVALID) VALUES('1', '系统平台', '1', 'http://localhost:8080/', NULL, '1');
INSERT INTO CORE_AUTH_PURV(ROLE_ID, CSYS_ID) VALUES('1', '1');
INSERT INTO CORE_UAM_SECURITY(SECURITYID, SECURITYNAME, DESCRIPTION, SECURITYENABLED, PASSWORDMINLENGTH) VALUES('default', '默认策略', NULL, '1', 6);
