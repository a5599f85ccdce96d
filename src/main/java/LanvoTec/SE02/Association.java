/*
 * Field annotation kept at runtime for linking one related object; CoreAppSrole uses it to tie its
 * DEPTID column to a department's DEPARTID.
 */
package LanvoTec.SE02;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface Association {
    /**
     * 关联列（外键）
     */
    String column();

    /**
     * 外联表关联列（主键）
     */
    String foreignColumn();
}
