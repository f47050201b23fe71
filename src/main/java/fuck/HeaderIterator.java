package fuck;

import java.util.Iterator;

public interface HeaderIterator extends Iterator {

    boolean hasNext();
    Header nextHeader();

}
