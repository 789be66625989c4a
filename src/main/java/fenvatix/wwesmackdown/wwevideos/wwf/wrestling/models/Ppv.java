/*
 * Holds a logo string and a name string, filled by the two-argument constructor or the setters and
 * returned unchanged by the getters.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models;

public class Ppv {
    private String ppvLogo;
    private String ppvName;

    /**
     * Leaves both fields null until they are set.
     */
    public Ppv() {
    }

    public Ppv(String ppvLogo, String ppvName) {
        this.ppvLogo = ppvLogo;
        this.ppvName = ppvName;
    }

    public String getPpvLogo() {
        return ppvLogo;
    }

    public String getPpvName() {
        return ppvName;
    }

    public void setPpvLogo(String ppvLogo) {
        this.ppvLogo = ppvLogo;
    }

    public void setPpvName(String ppvName) {
        this.ppvName = ppvName;
    }
}
