/*
 * Tests SetNorvitraHomeAction by driving it as the installer would: a proxy context answers only
 * the installation directory, init and then install are called on one action, and the boolean
 * result is checked. Scripts are written under a temporary folder so the test can read back how
 * the @norvitra_install_dir@ tag was replaced and which scripts stayed absent.
 */
package norvitra.platform.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.install4j.api.context.InstallerContext;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SetNorvitraHomeActionTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	// The installer hands the action a context; only the installation directory is asked for.
	private static InstallerContext context(final File installationDirectory){
		return (InstallerContext) Proxy.newProxyInstance(InstallerContext.class.getClassLoader(),
				new Class<?>[]{InstallerContext.class},
				(proxy, method, args) -> "getInstallationDirectory".equals(method.getName()) ? installationDirectory : null);
	}
	
	private static boolean install(final File installationDirectory) throws Exception {
		final SetNorvitraHomeAction action = new SetNorvitraHomeAction();
		final InstallerContext ctx = context(installationDirectory);
		action.init(ctx);
		return action.install(ctx);
	}
	
	/**
	 * Creates the subfolder under the temporary root if needed and writes each line with a line
	 * separator, so readAllLines later returns exactly these lines.
	 */
	private File script(final String dir,final String name,final String... lines) throws Exception {
		final File f = new File(tmp.getRoot(),dir+File.separator+name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(),Arrays.asList(lines));
		return f;
	}

	@Test
	public void installWritesTheDirectoryInPresentScriptsOnly() throws Exception {
		final File norvitra = script("scripts","norvitra","HOME=@norvitra_install_dir@","echo start","cd @norvitra_install_dir@/bin");
		final File gnaBat = script("GNA","gna.bat","set HOME=@norvitra_install_dir@");
		// a script that can't be read is only logged, and the others are still patched
		new File(tmp.getRoot(),"scripts"+File.separator+"norvitra.bat").mkdir();
		// The tag is expected to become the root's absolute path, e.g. "cd
		// @norvitra_install_dir@/bin" reads "cd <root>/bin".
		final String home = tmp.getRoot().getAbsolutePath();
		
		assertTrue(install(tmp.getRoot()));
		assertEquals(Arrays.asList("HOME="+home,"echo start","cd "+home+"/bin"),Files.readAllLines(norvitra.toPath()));
		assertEquals(Arrays.asList("set HOME="+home),Files.readAllLines(gnaBat.toPath()));
		// None of these three scripts is written here, so install must leave them absent rather
		// than create them.
		for (String absent : new String[]{"gna","gna-attractor","gna-attractor.bat"}){
			assertFalse(new File(tmp.getRoot(),"GNA"+File.separator+absent).exists());
		}
	}

	@Test
	public void installFailsWithoutInstallationDirectory() throws Exception {
		// A null installation directory makes install answer false instead of throwing.
		assertFalse(install(null));
	}

}
