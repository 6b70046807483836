/* Stand-in for the MVP library's annotation that names the presenter class of an activity. */
package d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface d_2 {
    Class<? extends d.b.a_2> value();
}
