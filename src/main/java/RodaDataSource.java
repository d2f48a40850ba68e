/** Whatever can give the data of one location of a map of normal data. */
public interface RodaDataSource {

	RodaNormalMapView.RCharacterVector[][][] getDataValue(int location);
}
