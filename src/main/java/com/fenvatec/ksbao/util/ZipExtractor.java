/*
 * Extracts a zip archive, reading entry names in the given encoding, into outdir or, when that is
 * empty, into the archive path minus its extension ("a/b.zip" to "a/b"). Each entry's target is
 * first checked by checkInside, which throws IOException for a path resolving outside the base
 * directory. Entries with data are copied through a 4 KB buffer, replacing any existing file, and
 * the finally block closes whatever stream or archive is still open.
 */
package com.fenvatec.ksbao.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import com.fenvatec.ksbao.util.archive.ExtendedZipEntry;
import com.fenvatec.ksbao.util.archive.ZipFile;

public final class ZipExtractor {

  public static void unzip(String file,String outdir,String enc) throws IOException{
    InputStream is=null;
    OutputStream os=null;
    ZipFile zipfile=null;
    try{
      zipfile=new ZipFile(file,enc);
      String basedirname=null;
      if(outdir==null||"".equals(outdir)){
        // A file name with no '.' makes lastIndexOf return -1, so substring throws.
        basedirname=file.substring(0,file.lastIndexOf("."));
      }else basedirname=outdir;
      String rootdir=basedirname;
      Enumeration files=zipfile.entries();
      while(files!=null&&files.hasMoreElements()){
        ExtendedZipEntry ze=(ExtendedZipEntry)files.nextElement();
        if(ze.isDirectory()){
          String dirname=checkInside(rootdir,basedirname+File.separator+ze.getName());
          System.out.println(dirname);
        }else if(ze.getSize()>0){
          String path=checkInside(rootdir,basedirname+File.separator+ze.getName());
          File f=FileUtils.ensureFile(path,false);
          if(f.exists()){
            f.delete();
            f=FileUtils.ensureFile(path,false);
          }
          os=new BufferedOutputStream(new FileOutputStream(f));
          is=zipfile.getInputStream(ze);
          byte[] readConent=new byte[4*1024];
          int readLen=0;
          while((readLen=is.read(readConent,0,4*1024))>=0){
            os.write(readConent,0,readLen);
          }
          os.flush();
          os.close();
          os=null;
          is.close();
          is=null;
        }else{
          FileUtils.ensureFile(checkInside(rootdir,basedirname+File.separator+ze.getName()),true);
        }
      }
    }finally{
      if(is!=null)
        is.close();
      if(os!=null)
        os.close();
      if(zipfile!=null)
        zipfile.close();
    }
  }

  private static String checkInside(String basedir,String path) throws IOException{
    String base=new File(basedir).getCanonicalPath();
    String target=new File(path).getCanonicalPath();
    // The trailing separator stops a sibling such as "/out/dir2" passing as inside base
    // "/out/dir".
    String prefix=base.endsWith(File.separator)?base:base+File.separator;
    if(!target.equals(base)&&!target.startsWith(prefix)){
      throw new IOException("Zip entry is outside of the target dir: "+path);
    }
    return path;
  }
}
