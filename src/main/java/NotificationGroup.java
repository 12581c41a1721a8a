/**
 * The latest records of one key, newest first. When the group is full the oldest record is
 * taken off its lists and reused for the new one.
 */
public class NotificationGroup
{
    static final int CAPACITY = 100;
    TimedRecord[] records = new TimedRecord[CAPACITY];
    int count;
    
    TimedRecord createNotification(final int key, final int hash, final String title, final String text, final String subtitle, final String actions, final String direction, final int kind, final LoginResult result, final short s) {
        TimedRecord record;
        if (this.count == this.records.length) {
            // When full, the last slot holds the oldest record. It is taken off both of its lists
            // before being refilled.
            record = this.records[this.count - 1];
            record.unlink();
            record.unlink((short)0);
            record.reset(key, hash, title, text, subtitle, actions, kind, direction, result, (byte)0);
        }
        else {
            record = new TimedRecord(key, hash, title, text, subtitle, actions, kind, direction, result);
            ++this.count;
        }
        // Shifts every record one slot down to free slot 0. When full, this overwrites the reused
        // record's old slot.
        System.arraycopy(this.records, 0, this.records, 1, this.count - 1);
        this.records[0] = record;
        return record;
    }
}
