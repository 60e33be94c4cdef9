/*
 * Checks that both writing and reading through HtmlDao fail with StringIndexOutOfBoundsException
 * on the application context.
 */
package cn.lanrozo.jsdk;

import static org.junit.Assert.assertThrows;

import cn.lanrozo.jsdk.db.HtmlDao;
import cn.lanrozo.jsdk.model.HtmlRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HTML records. The database name in DatabaseHelper is blank (hidden in the first commit), and
 * Android resolves no database path for a blank name, so HtmlDao can neither store nor read.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlDaoTest {

    @Test
    public void theBlankDatabaseNameStopsTheStore() {
        HtmlDao dao = new HtmlDao(RuntimeEnvironment.getApplication());
        // A fully filled record, as a real caller would pass.
        HtmlRecord record = new HtmlRecord();
        record.name = "help";
        record.content = "<p>v1</p>";
        record.version = "1";
        record.createDate = "2024-05-01 10:00:00";
        assertThrows(StringIndexOutOfBoundsException.class, () -> dao.insert(record));
        // Querying by the same name fails as well, so nothing can be read back either.
        assertThrows(StringIndexOutOfBoundsException.class, () -> dao.query("help"));
    }
}
