/*
 * Checks TagReplaceUtils.replaceTag on a temporary file: on each line only the first occurrence of
 * the tag is replaced, lines without it stay unchanged, and a path to a file that does not exist
 * raises IOException.
 */
package norvitra.platform.install;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TagReplaceUtilsTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void replacesOnlyTheFirstOccurrenceOnEachLine() throws Exception {
		final File f = tmp.newFile();
		Files.write(f.toPath(),Arrays.asList("a@t@b@t@","no tag here","@t@"));
		new TagReplaceUtils().replaceTag("@t@","/opt/x",f.getPath());
		assertEquals(Arrays.asList("a/opt/xb@t@","no tag here","/opt/x"),Files.readAllLines(f.toPath()));
	}

	@Test(expected = IOException.class)
	public void missingFileThrows() throws Exception {
		new TagReplaceUtils().replaceTag("@t@","/opt/x",new File(tmp.getRoot(),"missing").getPath());
	}

}
