/*
 * Holds a correct and a wrong answer count with getters and setters; its constructor has package
 * access, so only classes in this package can create one.
 */
package st.info.math.Pojo;

public class MyScore {
    int correctScore;

    int wrongSCore;

    public int getCorrectScore() {
        return correctScore;
    }

    public void setCorrectScore(int correctScore) {
        this.correctScore = correctScore;
    }

    public int getWrongSCore() {
        return wrongSCore;
    }

    public void setWrongSCore(int wrongSCore) {
        this.wrongSCore = wrongSCore;
    }

    MyScore(){

    }
}
