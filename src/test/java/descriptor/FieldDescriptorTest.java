package descriptor;

import static org.junit.Assert.*;

import java.lang.annotation.Annotation;
import org.junit.Test;

public class FieldDescriptorTest {

    @Test
    public void descriptorsAreEqualByNameAndProperties() throws Exception {
        Annotation test = getClass().getMethod("descriptorsAreEqualByNameAndProperties").getAnnotation(Test.class);
        FieldDescriptor built = FieldDescriptor.forName("id").withProperty(test).build();
        FieldDescriptor same = FieldDescriptor.forName("id").withProperty(test).build();
        assertEquals(test, built.properties.get(Test.class));
        assertEquals(built, same);
        assertEquals(built.hashCode(), same.hashCode());
        assertNotEquals(built, FieldDescriptor.forName("name").withProperty(test).build());
        assertNotEquals(built, FieldDescriptor.empty("id"));
        assertEquals(FieldDescriptor.empty("id"), FieldDescriptor.forName("id").build());
        assertThrows(UnsupportedOperationException.class, () -> built.properties.clear());
        assertEquals("FieldDescriptor{name=id, properties=[" + test + "]}", built.toString());
    }
}
