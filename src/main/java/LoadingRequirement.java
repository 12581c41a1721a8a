/**
 * A requirement of the loader that reports its own progress, 100 when met, and its kind. The
 * progress and kind getters of ProgressSource are answered from the same two values.
 */
public interface LoadingRequirement extends ProgressSource
{
    /**
     * The progress, 100 when met. Every progress default below returns it.
     */
    int getRemoteValueA(final byte p0);
    
    int getRemoteValueB();
    
    int getRemoteValueC();
    
    int getRemoteValueD();
    
    int getRemoteValueE();
    
    /**
     * The kind. The kind defaults below pass 0, except getRequirementType, which passes on its own
     * byte.
     */
    RequirementType getSourceKind(final byte p0);
    
    RequirementType getSourceKindA();
    
    RequirementType getSourceKindB();
    
    RequirementType getSourceKindC();
    
    RequirementType getSourceKindD();
    
    default RequirementType getKind() {
        return this.getSourceKind((byte)0);
    }
    
    default RequirementType getRequirementType(final byte b) {
        return this.getSourceKind(b);
    }
    
    default RequirementType getType() {
        return this.getSourceKind((byte)0);
    }
    
    default RequirementType kind() {
        return this.getSourceKind((byte)0);
    }
    
    default RequirementType type() {
        return this.getSourceKind((byte)0);
    }
    
    default int getCompletion() {
        return this.getRemoteValueA((byte)0);
    }
    
    default int getPercentage() {
        return this.getRemoteValueA((byte)0);
    }
    
    default int getProgress(final byte b) {
        return this.getRemoteValueA(b);
    }
    
    default int percentage() {
        return this.getRemoteValueA((byte)0);
    }
    
    default int progress() {
        return this.getRemoteValueA((byte)0);
    }
}
