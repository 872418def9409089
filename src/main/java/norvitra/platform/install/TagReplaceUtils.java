package norvitra.platform.install;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class TagReplaceUtils {
	
	/**
	 * Replace the first occurrence of a tag on each line of a file with a value
	 * @param beforeTag the tag to look for
	 * @param afterTag the value replacing the tag
	 * @param filename the file to update
	 * @return always true
	 * @throws IOException
	 */
	public boolean replaceTag(String beforeTag,String afterTag,String filename) throws IOException {
		
		// create a file reader to read line as string
		File file2parse = new File(filename);
		FileReader fro = new FileReader(file2parse);
		// create a temp file writer
		File tmp = File.createTempFile("tmp",null);
		// Output goes to a separate temporary file because the input is still being read. It is
		// copied back only after both streams are closed.
		FileWriter fwo = new FileWriter(tmp);
		
		BufferedReader br = new BufferedReader( fro );
		BufferedWriter bw = new BufferedWriter( fwo );
		String line;
		int indexTMP=-1;
		
		// parse the file and replace beforeTag with afterTag
		while((line = br.readLine()) != null) {
			indexTMP = line.indexOf(beforeTag);
			if(indexTMP != -1) {
				// With tag "@t@" and value "/opt/x", the line "a@t@b" becomes "a/opt/xb".
				bw.write(line.substring(0,indexTMP)+afterTag+line.substring(indexTMP+beforeTag.length(),line.length())+System.getProperty("line.separator"));						
			}
			else{
				// Every line, including the last, ends with the platform separator, so line
				// endings follow the machine running the installer.
				bw.write(line+System.getProperty("line.separator"));
			}
		}
		
		// close files, copy temp to parsed file and delete temp
		bw.close();
		br.close();
		copyFile(tmp,file2parse);
		tmp.delete();
		
		return true;
	}
	
	/**
	 * Copy source file to target file
	 * @throws IOException 
	 */
	private  void copyFile(File source,File target) throws IOException{
	    FileChannel in = new FileInputStream(source).getChannel();
	    // Opening the target stream truncates it before the temporary content is written.
	    FileChannel out = new FileOutputStream(target).getChannel();
	    out.transferFrom(in, 0, in.size());
	    in.close();
	    out.close();
	}


}
