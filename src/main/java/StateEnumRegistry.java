public class StateEnumRegistry {

    /**
     * Every StateEnum, in id order.
     */
    static StateEnum[] getValues(int dummy) {
        // A new array is built on each call, so a caller may change it freely.
        return new StateEnum[] { StateEnum.stateZero, StateEnum.stateOne, StateEnum.stateTwo };
    }
}
