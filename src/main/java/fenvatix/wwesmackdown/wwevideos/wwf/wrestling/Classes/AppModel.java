/*
 * Holds an app's name, logo and link as unchecked strings, set by the constructor or by setters on
 * an empty instance.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

public class AppModel {
    private String appLink, appName, appLogo;

    public AppModel() {
    }

    /**
     * Arguments come as name, logo, link, which is not the order the fields are declared in.
     */
    public AppModel(String p_appName, String p_appLogo, String p_appLink) {
        this.appName = p_appName;
        this.appLogo = p_appLogo;
        this.appLink = p_appLink;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

}
