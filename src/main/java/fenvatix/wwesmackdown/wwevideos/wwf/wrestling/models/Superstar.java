/*
 * Pairs an image string with a name string; values go in through the constructor or setters and
 * come back as stored, with no checks.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models;

public class Superstar {
    private String sImage;
    private String sName;

    /**
     * Both fields stay null until a setter assigns them.
     */
    public Superstar() {
    }

    public Superstar(String sImage, String sName) {
        this.sImage = sImage;
        this.sName = sName;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsName() {
        return sName;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
