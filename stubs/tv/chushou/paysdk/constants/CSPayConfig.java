// Stand-in for the ChuShou pay SDK's settings (tv.chushou.paysdk), which can't be had.
package tv.chushou.paysdk.constants;

import java.util.LinkedHashSet;
import java.util.Set;

public class CSPayConfig {
    final Set<Integer> payChannels = new LinkedHashSet<Integer>();
    int screenOrientation;

    public void addPayChannel(int channel) {
        payChannels.add(channel);
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    @Override
    public String toString() {
        return "channels=" + payChannels + " orientation=" + screenOrientation;
    }
}
