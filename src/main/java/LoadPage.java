/**
 * One page of the loading screen: it loads its parts, reports how far that has got, and is shown
 * for a time.
 */
public interface LoadPage
{
    int getWeight(final int i);
    
    void refreshGroup(final int i);
    
    /**
     * The percent methods report how far the page's parts have loaded.
     */
    int getReadyPercent(final int i);
    
    void resetGroup();
    
    /**
     * Both take a duration; each page decides how it is measured.
     */
    boolean hasElapsed(final long duration);
    
    boolean isTimedOut(final long duration);
    
    void flushDirty(final boolean bool);
    
    void onIdle(final int i);
    
    void commitChanges(final boolean bool);
    
    void onReset();
    
    void onStart();
    
    void onStop();
    
    int getCompletePercent();
    
    void restoreGroup();
    
    void invalidateGroup();
    
    int getDonePercent();
    
    int getCount();
    
    int getSettledPercent();
    
    void updateGroup();
    
    void flushChanges(final boolean bool, final int i);
}
