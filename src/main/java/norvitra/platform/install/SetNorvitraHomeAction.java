/*
 * Fills in the installation directory in the launcher scripts after install4j has placed the
 * files. install resolves the installation directory and builds six fixed script paths under
 * scripts and GNA. For each path, replaceTagIn hands the file to TagReplaceUtils, which replaces
 * the tag with the absolute directory path and writes the result back. A file that is missing or
 * fails to update is skipped without stopping the others.
 */
package norvitra.platform.install;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;
import java.io.IOException;

/**
 * Install4j action that writes the absolute installation directory into the launcher scripts in
 * place of NORVITRA_HOME_TAG.
 */
public class SetNorvitraHomeAction implements InstallAction  {
	
	/**
	 * Scripts must contain this exact text, and only its first occurrence on each line is
	 * replaced.
	 */
	public final static String NORVITRA_HOME_TAG = "@norvitra_install_dir@";
	
	@Override
	public void init(Context ctx) {
		
	}
	
	private void replaceTagIn(final File f,final String installDirPath){
		// Missing files are skipped silently, so a layout without the GNA scripts still installs.
		if (f.exists()){
			System.out.println("Will set norvitra.home in "+f.toString());
			try {
				TagReplaceUtils tru = new TagReplaceUtils();
				tru.replaceTag(NORVITRA_HOME_TAG, installDirPath, f.getPath());
			} catch (final IOException e){
				System.out.println("Warning : impossible to update "+f.getPath()+" with NORVITRA_HOME");
				e.printStackTrace();
			}
		}		
	}

	@Override
	public boolean install(InstallerContext ctx) throws UserCanceledException {
		final File installationDirectory = ctx.getInstallationDirectory();
		// With no directory, false reports failure to install4j and no file is touched.
		if (installationDirectory==null)
			return false;
		final String installDirPath = installationDirectory.getAbsolutePath();

		System.out.println("norvitra.home : "+installDirPath);
		// For a directory /opt/n this gives /opt/n/scripts/norvitra.bat; Windows and shell
		// variants are both attempted on every platform.
		File f = new File(installationDirectory.getAbsolutePath()+File.separator+"scripts"+File.separator+"norvitra.bat");
		this.replaceTagIn(f,installDirPath);
		
		f = new File(installationDirectory.getAbsolutePath()+File.separator+"scripts"+File.separator+"norvitra");
		this.replaceTagIn(f,installDirPath);
		
		f = new File(installationDirectory.getAbsolutePath()+File.separator+"GNA"+File.separator+"gna");
		this.replaceTagIn(f,installDirPath);
		
		f = new File(installationDirectory.getAbsolutePath()+File.separator+"GNA"+File.separator+"gna.bat");
		this.replaceTagIn(f,installDirPath);
		
		f = new File(installationDirectory.getAbsolutePath()+File.separator+"GNA"+File.separator+"gna-attractor");
		this.replaceTagIn(f,installDirPath);
		
		f = new File(installationDirectory.getAbsolutePath()+File.separator+"GNA"+File.separator+"gna-attractor.bat");
		this.replaceTagIn(f,installDirPath);
		
		// Returns true even when some scripts could not be updated.
		return true;
	}

	@Override
	public boolean isRollbackSupported() {
		// The scripts are overwritten in place with no copy kept, so there is nothing to restore.
		return false;
	}

	public void cancel() {
		
	}

	@Override
	public void rollback(InstallerContext ctx) {
		
	}

	public int getPercentOfTotalInstallation() {
		return 0;
	}

}
