package LanvoTec.SF02;

import LanvoTec.SA01.CoreIComponent;

/**
 * 登录的业务类
 */
public class LoginAction extends CoreIComponent {
}
