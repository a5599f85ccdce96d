/*
 * Class-level annotation read at runtime; @Inherited makes subclasses of an annotated entity
 * report it too.
 */
package LanvoTec.SE02;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体对应的表，MapperBuilder按此生成映射
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface Table {
    /**
     * 表名，为空时取类名
     */
    String name() default "";

    /**
     * 映射接口，即生成的mapper的namespace
     */
    Class<?> namespace() default Object.class;

    /**
     * 所属的sqlSessionFactory的bean名，只有同名的工厂生成并注册其mapper
     */
    String sqlSessionFactory() default "sqlSessionFactory";

    // Defaults to false; this annotation only stores the flag, and its effect lies in the code
    // that reads it.
    boolean cache() default false;
}
