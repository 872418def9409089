/*
 * Stands in for the install4j installer: it hands SetNorvitraHomeAction a context whose
 * installation directory is the one argument, calls init then install as the installer does, and
 * prints what install answered. Other context calls answer nothing.
 */
import com.install4j.api.context.InstallerContext;

import java.io.File;
import java.lang.reflect.Proxy;

import norvitra.platform.install.SetNorvitraHomeAction;

public class InstallExample {
	
	public static void main(String[] args) throws Exception {
		final File installationDirectory = new File(args[0]);
		final InstallerContext ctx = (InstallerContext) Proxy.newProxyInstance(InstallerContext.class.getClassLoader(),
				new Class<?>[]{InstallerContext.class},
				(proxy, method, margs) -> "getInstallationDirectory".equals(method.getName()) ? installationDirectory : null);
		final SetNorvitraHomeAction action = new SetNorvitraHomeAction();
		action.init(ctx);
		System.out.println(action.install(ctx));
	}

}
