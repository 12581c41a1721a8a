public class SharedState
{
}
