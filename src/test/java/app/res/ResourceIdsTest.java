/*
 * Checks by reflection that the Dimens and Drawables tables each hold more than a hundred public
 * fields, and that their int values rise strictly when the fields are sorted by name.
 */
package app.res;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class ResourceIdsTest {

    /** Ids climb strictly with name order, which also makes every id distinct. */
    private static void assertIdsClimbWithNames(Class<?> table) throws IllegalAccessException {
        Field[] fields = table.getFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        // Stops an empty or tiny table from passing the loop trivially.
        assertTrue(fields.length > 100);
        for (int i = 1; i < fields.length; i++) {
            // Reading with a null target works because the fields are static; the name of the
            // field that breaks the order becomes the failure message.
            assertTrue(fields[i].getName(), fields[i].getInt(null) > fields[i - 1].getInt(null));
        }
    }

    @Test
    public void dimensAndDrawablesIdsAreDistinctAndInNameOrder() throws IllegalAccessException {
        assertIdsClimbWithNames(Dimens.class);
        assertIdsClimbWithNames(Drawables.class);
    }
}
