package dorrorel.src.scavenge.api.properties;

/**
 * The state of one scavenge that its effects change.
 */
public class DataContainer
{
	float luck;
	
	public void addLuck(float luck) {
		this.luck += luck;
	}
	
	public float getLuck() {
		return luck;
	}
}
