// Stand-in for Firebase's ServerValue: field a is TIMESTAMP, which a write turns into the time of the write.
package c8;

import java.util.Collections;
import java.util.Map;

public class m_2 {
    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");
}
