/**
 * The camera's look-at controller of kind 3 (MembershipKind.membershipKind3): its orientation gives
 * the pitch and yaw the minimap and compass follow.
 */
public class TargetController {
	Matrix4 orientation;
}
