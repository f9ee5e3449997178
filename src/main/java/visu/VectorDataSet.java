package visu;

import com.panayotis.gnuplot.dataset.DataSet;

import java.util.Vector;

/** A JavaPlot data set over a Vector of rows, one value a column. */
public class VectorDataSet implements DataSet {
	private Vector<? extends Vector<?>> rows;

	public VectorDataSet(Vector<? extends Vector<?>> rows) {
		this.rows = rows;
	}

	public int size() {
		return rows.size();
	}

	public int getDimensions() {
		return rows.isEmpty() ? 0 : rows.get(0).size();
	}

	public String getPointValue(int point, int dimension) {
		return String.valueOf(rows.get(point).get(dimension));
	}
}
