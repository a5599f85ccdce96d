/*
 * Runtime field annotation naming a link table and the column pair that joins it; CoreAppSrole
 * pairs it with Collection for users.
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
public @interface Join {
    String table();

    String column();

    String foreignColumn();
}
