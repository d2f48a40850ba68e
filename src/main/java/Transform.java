public class Transform {

double alpha;//The scale of the calculation
//The following two points in the original range of the calculation: (x, y)
double x, y;
//The following two points in the corresponding destination range: (p, q)
double p, q;

public Transform() {
	alpha = 1;
	x = y = p = q = 0;
}//end of null constructor

public Transform(double a, double x1, double y1, double p1, double q1) {
	alpha = a;
	x = x1; y = y1; p = p1; q = q1;
}//end of constructor

public FPoint applyTo(FPoint p1) {
	double pp = p + alpha*(p1.x - x);
	double qq = q + alpha*(p1.y - y);
	FPoint answer = new FPoint(pp,qq);
	return answer;
}//end of applyTo

public FPoint unscale(FPoint p1) {
	double xx = p1.x/alpha;
	double yy = p1.y/alpha;
	FPoint answer = new FPoint(xx,yy);
	return answer;
}//end of unscale

public String toString(){
	String s = "Transform: alpha = " + alpha;
	s += " x,y = ["+x+", "+y + "]";
	s += " p,q = ["+p+", "+q + "] " ;
	return s;
}

}//end of Transform class
