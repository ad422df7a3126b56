// Stand-in for Realm (io.realm), which no registry serves: marks a field for a search index (a hint only here).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Index {
}
