/*
 * Downloads the whole body of a URL as a string using HttpURLConnection's default GET request.
 * Errors while opening or reading are printed and give null, and the reader and connection are
 * released in the finally block on every path.
 */
package com.prilevan.ogunmobile.app.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public  class HttpManager {
public static String getData(String uri){
     BufferedReader reader = null;
     HttpURLConnection con = null;
     String resultData = null;
     try {       
        
        URL url = new URL(uri);
         con = (HttpURLConnection) url.openConnection();
         StringBuilder sb = new StringBuilder();
         reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
         String line;
         while ((line = reader.readLine()) != null){
            // readLine drops line endings, so each line gets a newline appended; a body "a\r\nb"
            // comes back as "a\nb\n".
            sb.append(line + "\n");
         }

    resultData =sb.toString();
    
     }catch(Exception e ){ 
         e.printStackTrace();
     }finally {
         if (reader != null){
         try {
            reader.close();
         } catch (IOException e) {
            e.printStackTrace();
            // A failure while closing the reader returns null from finally, discarding any data
            // already read.
            return null;
         }
         }
         if (con != null){
            con.disconnect();
         }
      }
      
    return resultData;
  }
  
}
