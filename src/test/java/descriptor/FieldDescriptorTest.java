/*
 * Checks that FieldDescriptor behaves as a value: the same name and property map give equal
 * objects with equal hashes, a different name or property map makes them unequal, the properties
 * of empty() refuse writes, and toString lists the property values.
 */
package descriptor;

import static org.junit.Assert.*;

import java.lang.annotation.Annotation;
import java.util.Map;
import org.junit.Test;

public class FieldDescriptorTest {

    @Test
    public void descriptorsAreEqualByNameAndProperties() throws Exception {
        // Uses this method's own @Test annotation as a ready Annotation instance for the property
        // map.
        Annotation test = getClass().getMethod("descriptorsAreEqualByNameAndProperties").getAnnotation(Test.class);
        FieldDescriptor built = new FieldDescriptor("id", Map.of(Test.class, test));
        FieldDescriptor same = new FieldDescriptor("id", Map.of(Test.class, test));
        assertEquals(built, same);
        assertEquals(built.hashCode(), same.hashCode());
        assertNotEquals(built, new FieldDescriptor("name", Map.of(Test.class, test)));
        assertNotEquals(built, FieldDescriptor.empty("id"));
        assertThrows(UnsupportedOperationException.class, () -> FieldDescriptor.empty("id").properties.put(Test.class, test));
        assertEquals("FieldDescriptor{name=id, properties=[" + test + "]}", built.toString());
    }
}
