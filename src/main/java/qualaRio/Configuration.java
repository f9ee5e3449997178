/*
 * Holds the program's directory paths in static fields that any class reads through the getters.
 * Callers join these paths to file names by plain concatenation, as in getWorkingPath() +
 * "mmr.cfg", so each value needs a trailing separator.
 */
package qualaRio;

public class Configuration {

    private static String workingPath;
    private static String scenePath;
    private static String ligPath;
    private static String patternPath;
    private static String imagePath;
    private static String radiationPath;

    /**
     * Because the fields are static, creating any instance resets three paths to "." and
     * overwrites earlier setter calls.
     */
    public Configuration() {
        scenePath = ".";
        ligPath = ".";
        patternPath = ".";
    }

    public static void SetWorkingPath (String workpath){
    	workingPath = workpath;
    }
    
    public static void setScenePath(String scnPath) {
        scenePath = scnPath;
    }

    public static void setLigPath(String lignePath) {
        ligPath = lignePath;
    }

    public static void setPatternPath(String patPath) {
        patternPath = patPath;
    }
    
    public static void setImagePath(String imgPath) {
        imagePath = imgPath;
    }
    
    public static void setRadiationPath(String radPath) {
        radiationPath = radPath;
    }

    /**
     * Returns null until SetWorkingPath is called; concatenating that null gives the file name
     * "nullmmr.cfg".
     */
    public static String getWorkingPath (){
    	return workingPath;
    }
    
    public static String getScenePath() {
        return scenePath;
    }
    
    public static String getLigPath() {
        return ligPath;
    }
    
    public static String getPatternPath() {
        return patternPath;
    }
    
    /**
     * Returns null until setImagePath is called, because the constructor gives this field no
     * default.
     */
    public static String getImagePath() {
        return imagePath;
    }
    
    public static String getRadiationPath() {
        return radiationPath;
    }
}
