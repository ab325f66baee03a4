/*
 * Pulls a RUN out of scanned text: from the RUN= parameter of a registry status link, otherwise by
 * cutting the raw code to a fixed length.
 */
package cl.bribetor.aim_manager.utility;

public class RunUtility {
    public static String getRUN(String code){
        if(code.contains("https://portal.sidiv.registrocivil.cl/docstatus?RUN=")){
            code = code.replaceAll(".*RUN=|\\&type.*","");
            return code;
        }else{
            // Example: text starting with "1" keeps nine characters, and any other leading
            // character keeps eight. The input must be at least that long.
            if(code.substring(0, 1).equals("1") || code.substring(0, 1).equals("2") || code.substring(0, 1).equals("3")){
                code = code.substring(0, 9);
            }else{
                code = code.substring(0, 8);
            }
            return code;
        }
    }
    public static boolean isRUN(String code){
        return code.contains("https://portal.sidiv.registrocivil.cl/docstatus?RUN=");
    }
}
